/*
 * Stand-in for the min3d 3D renderer (no registry serves it): only the members this game calls.
 */
package min3d.vos;

public enum FogType {
	LINEAR, EXP, EXP2
}
