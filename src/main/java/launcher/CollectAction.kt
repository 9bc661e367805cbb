package launcher

/**
 * The launcher's settings that app.wiring2.KeyMappings and app.launcher2.LauncherServiceStarter
 * are built with (the DI names it LauncherConfig); no member of it is called.
 */
class CollectAction
