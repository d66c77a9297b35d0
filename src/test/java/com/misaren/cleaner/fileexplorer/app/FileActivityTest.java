package com.misaren.cleaner.fileexplorer.app;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    @Test
    public void storageIsListedFoldersFirstAndAFolderOpensAndBackGoesUp() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "b.txt").createNewFile();
        new File(root, "Music").mkdirs();
        new File(root, "Music/song.mp3").createNewFile();

        FileActivity activity = Robolectric.setupActivity(FileActivity.class);
        // The activity's ListView is the first child of the content root.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Folders come first and end in a slash; files follow.
        assertEquals(List.of("Music/", "b.txt"), shown(list));
        // Position 0 is Music/, so this opens it.
        list.performItemClick(null, 0, 0);
        assertEquals(List.of("song.mp3"), shown(list));
        // Back goes up to the storage root instead of finishing.
        activity.onBackPressed();
        assertEquals(List.of("Music/", "b.txt"), shown(list));
    }

    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
        return names;
    }
}
