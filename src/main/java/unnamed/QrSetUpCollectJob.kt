/*
 * Collects the QR set-up view state flow for a fragment and turns each state into fragment
 * actions. The permission state is checked first, and three of its states end handling of that
 * emission, so the scan state is acted on only for any other permission state. A stopped scan
 * releases the scanner and shows its error. It then either leaves the screen on error or applies
 * the set-up config and opens the next screen.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import ru.nortezo.mcc.usersetup.domain.model.QrCameraNotAvailableException

internal class QrSetUpCollectJob(
    private val fragment: QrScanFragment
) {
    suspend fun collectState() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.setUpByQrOptionStateFlow.collect(
            QrScannerStateCollector(fragment)
        )
    }

    class QrScannerStateCollector(
        private val fragment: QrScanFragment
    ) : FlowCollector<SetUpByQrOptionViewState> {

        override suspend fun emit(value: SetUpByQrOptionViewState) {
            with(value) {
                with(requiredPermissionState) {
                    when (state) {
                        // PERMISSION_UPDATE ignores the whole emission, scan state included.
                        QrScanEventState.PERMISSION_UPDATE -> return
                        QrScanEventState.HAS_PERMISSION -> {
                            // Requests the permission through the fragment's launcher and returns
                            // without looking at the scan state.
                            fragment.permissionLauncher.launch(permission)
                            return
                        }
                        QrScanEventState.USER_NEED_IMPOSSIBLE -> {
                            // The camera-unavailable error is shown with stopGrayScreen as its
                            // follow-up callback.
                            fragment.showError(QrCameraNotAvailableException(), fragment::stopGrayScreen)
                            return
                        }
                        else -> {}
                    }
                }
                when (scanState) {
                    SyncState.Idle -> {
                        fragment.initQrScanner()
                    }
                    is SyncState.Resume -> {
                        // Resume only shows its error; no navigation happens.
                        fragment.showError(scanState.error, NoOpAction)
                    }
                    is SyncState.Stop -> {
                        val error = scanState.error
                        // Scanner resources are released before the error is shown, and showError
                        // runs even when the error is null.
                        fragment.codeScanner?.releaseResources()
                        fragment.showError(error, NoOpAction)
                        // An error leaves through the router; with no error but a null config, the
                        // screen stays as it is.
                        if (error != null) {
                            fragment.viewModel.qrCodeFragmentRouter.exit()
                        } else {
                            val viewModel = fragment.viewModel
                            val config = viewModel.setUpConfig
                            if (config != null) {
                                // Handles the config first, then opens the next screen.
                                viewModel.setUpConfigHandler.handle(config)
                                viewModel.qrCodeFragmentRouter.openNext()
                            }
                        }
                    }
                }
            }
        }
    }
}
