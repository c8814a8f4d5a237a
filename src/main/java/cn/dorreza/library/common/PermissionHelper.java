package cn.dorreza.library.common;

/**
 * The home screen's helper for runtime permissions: the home screen keeps a field of it; the
 * permissions themselves are asked through FFApp.isHavePermission.
 */
public class PermissionHelper {
}
