/*
 * Turns one announcement MediaItem into the matching avatar event and passes it to
 * OverlayViewModel.onAvatarEvent. Choose and Reply both become CloudUserResponse, the first with
 * its options and the second with none. Confirmation becomes a notification carrying a confirm and
 * a cancel option. Err becomes an alert sent after a pause, and ErrInfo becomes a
 * NortadorErrorAlert. Items of any other type send nothing.
 */
package app.viewmodel

import app.announcement.Choose
import app.announcement.Confirmation
import app.announcement.Err
import app.announcement.ErrInfo
import app.announcement.MediaItem
import app.announcement.Option
import app.announcement.Reply
import app.avatar.CloudUserResponseReceived as CloudUserResponse
import app.avatar.CloudUserResponseAlertReceived as CloudUserResponseAlert
import app.avatar.CloudUserResponseNotificationReceived as CloudUserResponseNotification
import app.avatar.NortadorErrorAlert
import kotlinx.coroutines.delay

class EntryStateEmitter(
    private val viewModel: OverlayViewModel,
    private val item: MediaItem
) {
   suspend fun emit() {
       var  alert: CloudUserResponseAlert
       var  notification: CloudUserResponseNotification
       var  errorAlert: NortadorErrorAlert
       var  response: CloudUserResponse
        if (item is Choose) {
           var  s = item.title
            @Suppress("UNCHECKED_CAST")
            var  list = item.list as List<Option>
            var  int = item.duration
            response = CloudUserResponse(s, list, int)
            viewModel.onAvatarEvent(response)
        } else if (item is Err ) {
            // errors are shown after a short pause
            delay(120)
            alert = CloudUserResponseAlert(
                item.title , item.duration
            )
            viewModel.onAvatarEvent(alert)
        } else if (item is Confirmation) {
            // The confirm option is listed first and carries item.confirmCallback; the cancel
            // option's callback does nothing.
            val options =
                listOf(
                    *arrayOf(
                        Option(
                            item.confirmTitle,
                            false,
                            item.confirmCallback,
                        ),
                        Option(
                            item.cancelTitle,
                            false
                        ) {
                        }
                    )
                )
           var  s = item.title
           var  int = item.duration
            notification = CloudUserResponseNotification(
                    s,options,int
            )
            viewModel.onAvatarEvent(notification)
        } else if (item is Reply) {

           var  s = item.title
           var  int = item.duration
            response = CloudUserResponse(
                s,emptyList(),int
            )
            viewModel.onAvatarEvent(response)
        } else if (item is ErrInfo){
            errorAlert =  NortadorErrorAlert(
                item.title , item.duration
            )
            viewModel.onAvatarEvent(errorAlert)
        }

    }

}
