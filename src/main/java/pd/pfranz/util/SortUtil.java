/*
 * Defines a comparison callback and sorts a list in place with it by bubble sort.
 */
package pd.pfranz.util;

import java.util.List;

/**
 * Sorting for lists whose elements are ordered by a Compare.
 */
public class SortUtil {

    public interface Compare {
        /**
         * Negative when a goes before b, positive when it goes after, 0 when they are equal.
         */
        int compare(Object a, Object b);
    }

    /**
     * Sorts the list in place. Equal elements keep their order.
     */
    public static void bubbleSort(List list, Compare c) {
        // Each pass carries the largest element up to index end, so end shrinks by one; [3, 1, 2]
        // becomes [1, 2, 3] in the first pass, and the second pass, swapping nothing, returns.
        for (int end = list.size() - 1; end > 0; end--) {
            boolean swapped = false;
            for (int i = 0; i < end; i++) {
                if (c.compare(list.get(i), list.get(i + 1)) > 0) {
                    Object o = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, o);
                    swapped = true;
                }
            }
            if (!swapped) {
                return;
            }
        }
    }
}
