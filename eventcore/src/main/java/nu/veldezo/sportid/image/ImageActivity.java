/*
 * Hosts the image screen and hands its content to one of two fragments. onCreate applies the theme
 * named by the sportIdImageTheme attribute, sets the bound layout and may override the opening
 * transition. It then copies the image type and id into the ImageViewModel. Based on the
 * sportIdFlavor attribute, it places a MaterialImageFragment or a VeldezoImageFragment in
 * R.id.content, with the intent extras as that fragment's arguments. Last, it registers
 * ActivityObserver instances on the view model's result, error, close and pick-image events, with
 * the activity as lifecycle owner.
 */
package nu.veldezo.sportid.image;

import navigation.FragmentCompanion;

import android.os.Bundle;
import android.util.TypedValue;

import styling.ImageScreenStyle;
import sportidbase.SportIdActivity;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.ActivityImageBinding;

import kotlin.LazyThreadSafetyMode;

import bindings.BindingFactory;

import imagescreen.ActivityExtraReader;
import imagescreen.ActivityObserver;
import imagescreen.ActivityOwnerProducer;
import imagescreen.ActivityViewModelInitializer;
import imagescreen.ImageViewModel;

import nu.veldezo.sportid.SportIdDesign;

import intrinsics.KotlinIntrinsics;

import fragments.BaseFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.CoroutineUtils;

import events.ObservableLiveData;
import livedata.ObserverAdapter;

public final class ImageActivity extends SportIdActivity {
    public static final int defaultIndex = 0;
    public final LazyValue bindingLazy;
    public final ItemSelectedListener flavorLazy;
    public final ItemSelectedListener imageIdLazy;
    public final ItemSelectedListener imageTypeLazy;
    public final ItemSelectedListener sourceLazy;
    public final ItemSelectedListener transitionLazy;
    public final LazyValue viewModel;

    public ImageActivity() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // NONE mode adds no locking, so the binding and view model built here are meant to be read
        // from one thread, as onCreate does on the main thread.
        this.bindingLazy = CoroutineUtils.lazy(lazyThreadSafetyMode, new BindingFactory(this, 1));
        ActivityOwnerProducer ownerProducer = new ActivityOwnerProducer(this, 0);
        this.viewModel = CoroutineUtils.lazy(lazyThreadSafetyMode, new ActivityViewModelInitializer(this, ownerProducer, 0));
        ActivityExtraReader sourceReader = new ActivityExtraReader(this, 0);
        // Each ItemSelectedListener wraps an ActivityExtraReader built with its own index;
        // onCreate reads imageTypeLazy, imageIdLazy and transitionLazy through getValue and casts
        // the results.
        this.sourceLazy = new ItemSelectedListener(sourceReader);
        ActivityExtraReader flavorReader = new ActivityExtraReader(this, 1);
        this.flavorLazy = new ItemSelectedListener(flavorReader);
        ActivityExtraReader imageTypeReader = new ActivityExtraReader(this, 2);
        this.imageTypeLazy = new ItemSelectedListener(imageTypeReader);
        ActivityExtraReader imageIdReader = new ActivityExtraReader(this, 3);
        this.imageIdLazy = new ItemSelectedListener(imageIdReader);
        ActivityExtraReader transitionReader = new ActivityExtraReader(this, 4);
        this.transitionLazy = new ItemSelectedListener(transitionReader);
    }

    public final ImageViewModel getViewModel() {
        return (ImageViewModel) this.viewModel.getValue();
    }

    // Back navigation is ignored on this screen.
    @Override
    public final void onBackPressed() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypedValue typedValue = new TypedValue();
        // resolveAttribute returns false when the current theme does not define sportIdImageTheme,
        // and the resulting null selects Theme_SportId_Default.
        if (!getTheme().resolveAttribute(R.attr.sportIdImageTheme, typedValue, true)) {
            typedValue = null;
        }
        setTheme(typedValue != null ? typedValue.resourceId : R.style.Theme_SportId_Default);
        setContentView(((ActivityImageBinding) this.bindingLazy.getValue()).root);
        int[] animations = ((ImageScreenStyle) this.transitionLazy.getValue()).transitionAnimations;
        // overridePendingTransition takes an enter and an exit animation, so only an array of
        // exactly two ids is used; null or any other length leaves the default transition.
        if (animations != null && animations.length == 2) {
            overridePendingTransition(animations[0], animations[1]);
        }
        ImageViewModel viewModel = getViewModel();
        ImageViewModel$Type imageViewModel$Type = (ImageViewModel$Type) this.imageTypeLazy.getValue();
        viewModel.getClass();
        // A null type fails this check before the view model field is written.
        KotlinIntrinsics.checkParameterNotNull("<set-?>", imageViewModel$Type);
        viewModel.type = imageViewModel$Type;
        // The value is read as any Number and narrowed to long, so both an int and a long work.
        getViewModel().imageId = ((Number) this.imageIdLazy.getValue()).longValue();
        TypedValue typedValue2 = new TypedValue();
        if (!getTheme().resolveAttribute(R.attr.sportIdFlavor, typedValue2, true)) {
            typedValue2 = null;
        }
        // Mapping of the attribute's data: 1 gives MATERIAL, while 0, a missing attribute (treated
        // as 0) or any other value such as 2 gives VELDEZO.
        int flavor = typedValue2 != null ? typedValue2.data : 0;
        SportIdDesign design = flavor != 0 ? flavor != 1 ? SportIdDesign.VELDEZO : SportIdDesign.MATERIAL : SportIdDesign.VELDEZO;
        // The fragment shown depends on the configured design flavor.
        BaseFragment fragment;
        switch (design) {
            case MATERIAL: {
                FragmentCompanion companion = MaterialImageFragment.companion;
                Bundle extras = getIntent().getExtras();
                companion.getClass();
                MaterialImageFragment materialImageFragment = new MaterialImageFragment();
                // Missing extras become Bundle.EMPTY, so the new fragment never has null
                // arguments.
                if (extras == null) {
                    extras = Bundle.EMPTY;
                }
                materialImageFragment.setArguments(extras);
                fragment = materialImageFragment;
                break;
            }
            default: {
                FragmentCompanion companion = VeldezoImageFragment.companion;
                Bundle extras = getIntent().getExtras();
                companion.getClass();
                VeldezoImageFragment veldezoImageFragment = new VeldezoImageFragment();
                if (extras == null) {
                    extras = Bundle.EMPTY;
                }
                veldezoImageFragment.setArguments(extras);
                fragment = veldezoImageFragment;
                break;
            }
        }
        FragmentManager fragmentRegistry = getSupportFragmentManager();
        fragmentRegistry.getClass();
        FragmentTransaction transaction = fragmentRegistry.beginTransaction();
        // replace removes whatever fragment already sits in R.id.content, so each onCreate call
        // leaves only the newly built fragment there; commit runs the transaction later on the
        // main thread, not immediately.
        transaction.replace(R.id.content, fragment, null);
        transaction.commit();
        ObservableLiveData observableLiveData = getViewModel().resultEvent;
        ActivityObserver observer = new ActivityObserver(this, 0);
        // Each of the four events is observed with this activity as lifecycle owner, so these
        // registrations end when the activity is destroyed.
        observableLiveData.observe(this, new ObserverAdapter(5, observer));
        ObservableLiveData observableLiveData2 = getViewModel().errorEvent;
        ActivityObserver observer2 = new ActivityObserver(this, 1);
        observableLiveData2.observe(this, new ObserverAdapter(6, observer2));
        ObservableLiveData observableLiveData3 = getViewModel().closeEvent;
        ActivityObserver observer3 = new ActivityObserver(this, 2);
        observableLiveData3.observe(this, new ObserverAdapter(7, observer3));
        ObservableLiveData observableLiveData4 = getViewModel().pickImageEvent;
        ActivityObserver observer4 = new ActivityObserver(this, 3);
        observableLiveData4.observe(this, new ObserverAdapter(8, observer4));
    }
}
