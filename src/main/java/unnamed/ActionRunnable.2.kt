package unnamed

// Parked from ActionRunnable.kt (the first commit's text): kind 0, whose activity
// ru.nortezo.mcc.admin.presentation.ProvisionSuccessActivity exists nowhere (no screen, layout or manifest entry for it);
// it goes back into ActionRunnable's when (with its import) once that screen is written.
            0 -> (target as ProvisionSuccessActivity).finish()
