package annotations

import apps.AppSwitch

/** Opens and closes the annotation app. */
class AnnotationsService(val controller: AppSwitch)
