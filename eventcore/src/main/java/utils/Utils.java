package utils;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import enums.EnumEntryList;
import java.util.Arrays;
import lazy.ItemSelectedListener;

/** What the decompiled screens and enums call: an enum's entries, and a screen's navigation controller made on first use. */
public final class Utils {
    private Utils() {
    }

    public static <E extends Enum<E>> EnumEntryList<E> enumEntries(E[] values) {
        return new EnumEntryList<>(Arrays.asList(values));
    }

    public static ItemSelectedListener itemSelectedListener(Fragment fragment) {
        return new ItemSelectedListener(() -> NavHostFragment.findNavController(fragment));
    }
}
