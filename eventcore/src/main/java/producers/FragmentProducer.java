package producers;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

/** What a screen's view models come from: 6 its activity's store, 7 its activity's factory, else the screen itself. */
@SuppressWarnings("rawtypes")
public final class FragmentProducer implements Function0 {
    private final int id;
    private final Fragment fragment;

    public FragmentProducer(int id, Fragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (id) {
            case 6:
                return fragment.requireActivity().getViewModelStore();
            case 7:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment;
        }
    }
}
