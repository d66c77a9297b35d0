package ui.items.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A provider under two layouts: each item gets the layout that its provider picks, and is bound into it. */
@RunWith(RobolectricTestRunner.class)
public class MultiLayoutProviderTest {
    private static final int ONE_LINE = android.R.layout.simple_list_item_1;
    private static final int TWO_LINES = android.R.layout.simple_list_item_2;

    @Test
    public void eachItemIsShownInTheLayoutItsProviderPicks() {
        MultiLayoutProvider<String, RecyclerView.ViewHolder> provider = new MultiLayoutProvider<String, RecyclerView.ViewHolder>(String.class) {
            @Override
            public int[] getLayoutIds() {
                return new int[]{ONE_LINE, TWO_LINES};
            }

            @Override
            public int getViewType(int position, @NonNull String data) {
                return data.contains("\n") ? TWO_LINES : ONE_LINE;
            }

            @Override
            public RecyclerView.ViewHolder createHolder(@NonNull View view, int layoutId) {
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.split("\n")[0]);
            }
        };
        MultiTypeAdapter adapter = new MultiTypeAdapter(MultiTypeAdapter.FACTORY.create().register(provider)
                .addItem("Photos").addItem("Videos\n3 files"));

        assertEquals(ONE_LINE, adapter.getItemViewType(0));
        assertEquals(TWO_LINES, adapter.getItemViewType(1));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), TWO_LINES);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Videos", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());
    }
}
