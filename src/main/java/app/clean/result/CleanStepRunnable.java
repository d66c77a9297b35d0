/*
 * Posted through a handler for each cleaned category. When it runs on the handler's thread, it
 * publishes that category as currentCategory.
 */
package app.clean.result;

public final class CleanStepRunnable implements Runnable {
    public final CleanViewModel viewModel;
    public final CleanCategory category;

    public CleanStepRunnable(CleanViewModel viewModel, CleanCategory category) {
        this.viewModel = viewModel;
        this.category = category;
    }

    @Override
    public final void run() {
        viewModel.getCurrentCategory().setValue(category);
    }
}
