/*
 * Sets the scan view model's cleanDone to true; it is posted to the UI thread because setValue
 * must run there.
 */
package app.clean.result;

public final class ShowCleanDoneRunnable implements Runnable {
    public final CleanScanViewModel viewModel;

    public ShowCleanDoneRunnable(CleanScanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.getCleanDone().setValue(true);
    }
}
