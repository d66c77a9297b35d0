package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The search page: the server's hot searches and typed words go to the browser as a search. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * One server is shared by both tests of the class.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void aHotSearchOfTheServerIsSearched() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // The adapter is set only once the hot searches have come back from the server.
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        // Layout gives the rows a size. The width check below shows the word was laid out, not
        // just inflated.
        list.layout(0, 0, 480, 800);
        ArrayList<View> words = new ArrayList<>();
        list.findViewsWithText(words, "weather", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        assertTrue(words.get(0).getWidth() > 0);
        words.get(0).performClick();
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The word goes to the browser in the key_url query parameter.
        assertEquals("weather", web.getData().getQueryParameter("key_url"));
    }

    @Test
    public void typedWordsAreSearched() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_key)).setText(" news today ");
        search.findViewById(R.id.iv_search).performClick();
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals("cleank", web.getData().getScheme());
        // Surrounding spaces are dropped: " news today " becomes "news today".
        assertEquals("news today", web.getData().getQueryParameter("key_url"));
        ((EditText) search.findViewById(R.id.et_key)).setText("salt & pepper #1");
        search.findViewById(R.id.iv_search).performClick();
        // "&" and "#" come back unchanged, so the word must be encoded in the query. Otherwise "&"
        // would split the parameter and "#" would start a fragment.
        assertEquals("salt & pepper #1", shadowOf(search).getNextStartedActivity().getData().getQueryParameter("key_url"));
    }
}
