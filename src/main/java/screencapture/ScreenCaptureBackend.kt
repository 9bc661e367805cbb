package screencapture

/** Takes screenshots; the screenshot agent needs one bound before it sends the key that takes them. */
class ScreenCaptureBackend
