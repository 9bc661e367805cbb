package notifications

import app.support2.SupportServiceClient

/** The panel's touch input, which the remote's touch-lock key turns off and on through the vendor service client. */
class NotificationSink(val supportHolder: SupportServiceClient)
