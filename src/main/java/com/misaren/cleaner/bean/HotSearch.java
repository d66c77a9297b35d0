package com.misaren.cleaner.bean;

import java.util.List;

/**
 * Hot words from the server (wd), and the groups the search page shows them in.
 */
public class HotSearch {
    /**
     * The hot words as the server sends them; the groups shown on the search page are Classify
     * objects, not this list.
     */
    public List<String> wd;

    public static class Classify {
        public String title;
        public List<Des> des;

        public Classify(String title, List<Des> des) {
            this.title = title;
            this.des = des;
        }

        public static class Des {
            public String des;
            public boolean isSelect;

            public Des(String des) {
                this.des = des;
            }
        }
    }
}
