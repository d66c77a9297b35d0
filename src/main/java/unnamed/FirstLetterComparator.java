/*
 * Orders AppModel objects by the first character of their name. Kinds 0 and 1 run identical code,
 * and any other kind throws NullPointerException.
 */
package unnamed;

import app.model.AppModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FirstLetterComparator<T> implements Comparator<T> {
    public final int kind;

    @Override
    public final int compare(T t, T t2) {
        int kind = this.kind;
        if (kind == 0) {
            AppModel appModel = (AppModel) t;
            AppModel appModel2 = (AppModel) t2;
            char charAt = appModel.name.charAt(0);
            // Characters compare by UTF-16 code, so uppercase sorts before lowercase: "Zoo" (90)
            // precedes "apple" (97). An empty name throws StringIndexOutOfBoundsException.
            return ComparisonsKt.compareValues(Character.valueOf(charAt), Character.valueOf(appModel2.name.charAt(0)));
        } else if (kind == 1) {
            AppModel appModel3 = (AppModel) t;
            AppModel appModel4 = (AppModel) t2;
            char charAt2 = appModel3.name.charAt(0);
            return ComparisonsKt.compareValues(Character.valueOf(charAt2), Character.valueOf(appModel4.name.charAt(0)));
        } else {
            throw null;
        }
    }

    public FirstLetterComparator(int kind) {
        this.kind = kind;
    }
}
