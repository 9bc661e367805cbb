/*
 * Builds one Koin-managed object per call, chosen by the index fixed at construction, so one class
 * can serve as the factory lambda for many definitions. Most branches fetch their dependencies
 * from the given scope and pass them to a constructor. Branch 1 instead makes a Binder transaction
 * to get a setting interface and stores it in a new HookRegistry.
 */
package app.di2

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import announcement.AnnouncementRepository
import announcement.HideAppAnnouncementUseCase
import announcement.TapjackingProtectionStatus
import announcementapi.AnnouncementApi
import api.ApiClient
import audio.speech.MicrophoneRecorderFactory
import audiorecord.Registry
import circuit.CircuitConfig
import client.RepositoryBase
import client.RoomServiceClient
import client.ServiceBackend
import tordanex.ClientProvider
import clientprovider.DefaultClientProvider
import app.stub.DispatcherProvider
import app.hooks.HookRegistry
import marker.MarkerApi
import marker.MarkerHolder
import markerdata.MarkerProvider
import messagerequest.AnnouncementSource
import messagerequest.MessageRequestRepository
import messagerequest.MessageRequestService
import messagerequest.MessageRequestStore
import notifications.NotificationSink
import notifier.MessageRequestNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.nortador.nemo.metrics.MetricsClient
import prefs.PrefsRepository
import brideren.ProfileSource
import profiledomain.RemoteCircuit
import profiledomain.RemoteStateTracker
import profiledomain.RemoteStore
import search.StringSearchService
import app.usb.rcu.RcuStateHolder
import app.usb.rcu.RemoteKeyEventSource
import app.nortador.NortadorRemoteCaller
import app.reminder.EventStream
import app.reminder.ObserveReminderUseCase
import briletix.BaseSettingProxy
import briletix.BaseSettingStub
import briletix.IBaseSetting
import briletix.BrileTixProxy
import briletix.BrileTixStub
import briletix.SettingServiceBinder
import screencapture.ScreenCaptureBackend
import app.repository.RepositoryHolder
import settings.NotifierSettings
import settingsservice.SettingsServiceProvider
import store.NotifierStore
import app.wrap.DelegatingWrapper
import app.wrap.Source
import app.wrap.Wrapper

/**
 * caseIndex selects the branch of invoke. Values 0 through 28 each map to one type, and every
 * other value, negative ones included, falls to the else branch.
 */
class DefinitionLambda2(private val caseIndex: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (caseIndex) {
        // Both arguments use an unqualified get(), so Koin resolves each one by the constructor
        // parameter type that Kotlin infers.
        0 -> NortadorRemoteCaller(scope.get(), scope.get())
        1 -> {
            // The registry is created before the Binder call. If any step below throws, the
            // registry is discarded along with the exception.
            val reg = HookRegistry()
            // Throws ClassCastException when the binder instance is not an BrileTixProxy.
            val proxy = SettingServiceBinder.service as BrileTixProxy
            var setting: IBaseSetting? = null
            // d carries the request and r receives the reply. Both come from the Parcel pool and
            // must be recycled, which the finally block does even when a later step throws.
            val d = Parcel.obtain(); val r = Parcel.obtain()
            try {
                d.writeInterfaceToken("com.hht.support.IRSSetting")
                // A false return from transact does not end the branch. The reply is still parsed
                // below, so readException and readStrongBinder run on whatever r holds.
                if (!proxy.binder.transact(3, d, r, 0)) {
                    // static read that loads the stub class
                    BrileTixStub.TRANSACTION_BASE
                }
                // Rethrows any exception the remote side wrote into the reply. It leaves invoke
                // only after the finally block has recycled both parcels.
                r.readException()
                val binder: IBinder? = r.readStrongBinder()
                // static read that loads the stub class
                BaseSettingStub.TRANSACTION_getPackageName
                // A null binder leaves setting null, so the registry is returned with no setting
                // attached.
                if (binder != null) {
                    val local: IInterface? = binder.queryLocalInterface("com.hht.support.IAudio")
                    // If the binder belongs to this process and its local object already
                    // implements IBaseSetting, that object is used directly. Otherwise a
                    // BaseSettingProxy is created and given the binder for later calls.
                    setting = if (local != null && local is IBaseSetting) local else BaseSettingProxy().apply { this.binder = binder }
                }
            } finally { r.recycle(); d.recycle() }
            reg.setting = setting
            reg
        }
        2 -> RemoteKeyEventSource(scope.get<PrefsRepository>(), scope.get<DispatcherProvider>())
        3 -> MarkerHolder(scope.get<MarkerProvider>())
        4 -> SettingsServiceProvider(scope.get<MarkerApi>())
        5 -> RcuStateHolder()
        6 -> Registry()
        7 -> MicrophoneRecorderFactory(scope.get<Context>(), scope.get())
        8 -> EventStream()
        // ObserveReminderUseCase takes its EventStream from the scope rather than building one, so
        // it gets whatever instance the scope holds for that type.
        9 -> ObserveReminderUseCase(scope.get<EventStream>())
        10 -> RepositoryHolder(scope.get<ScreenCaptureBackend>())
        11 -> StringSearchService(scope.get(), scope.get())
        12 -> RemoteStore(scope.get<ProfileSource>())
        13 -> {
            scope.get<ProfileSource>()
            RemoteStateTracker()
        }
        14 -> RemoteCircuit(scope.get<CircuitConfig>())
        15 -> NotificationSink(scope.get())
        16 -> ScreenCaptureBackend()
        // Branches 17 to 19 each look up ClientProvider in the same scope; 19 also needs a
        // DispatcherProvider.
        17 -> RepositoryBase(scope.get<ClientProvider>())
        18 -> RoomServiceClient(scope.get<ClientProvider>())
        19 -> ServiceBackend(scope.get<ClientProvider>(), scope.get<DispatcherProvider>())
        20 -> DefaultClientProvider(scope.get<ApiClient>())
        21 -> MessageRequestNotifier(scope.get<NotifierStore>(), scope.get<NotifierSettings>())
        22 -> MessageRequestService(scope.get<MessageRequestStore>())
        23 -> MessageRequestRepository(scope.get<MessageRequestStore>())
        24 -> AnnouncementSource(scope.get<ApiClient>())
        25 -> Wrapper(scope.get<Source>())
        26 -> DelegatingWrapper(scope.get())
        27 -> AnnouncementRepository(scope.get<AnnouncementApi>())
        28 -> TapjackingProtectionStatus()
        else -> HideAppAnnouncementUseCase(scope.get<Context>(), scope.get<MetricsClient>())
    }
}
