/*
 * Holds the shortcut list read from ShortcutRepository and starts a ShortcutListViewModelLaunch
 * coroutine as soon as it is constructed.
 */
package nu.veldezo.event_core.feature.shortcut;

import androidx.camera.core.e_2;

import gi.ShortcutRepository;

import k5.ShortcutLiveData;

import ql.ShortcutListNavigator;
import ql.ShortcutListViewModelLaunch;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import tf.CoroutineUtils;

public final class ShortcutListViewModel extends BaseViewModel {
    public final ShortcutRepository shortcutRepository;
    public final ShortcutListNavigator navigator;
    public final ShortcutLiveData shortcuts;

    public ShortcutListViewModel(ShortcutRepository shortcutRepository, ShortcutListNavigator navigator) {
        super();
        KotlinIntrinsics.checkNotNullParameter("shortcutRepository", shortcutRepository);
        this.shortcutRepository = shortcutRepository;
        this.navigator = navigator;
        this.shortcuts = ShortcutRepository.getShortcuts(shortcutRepository);
        // Runs once per view-model instance, since it sits in the constructor; shortcuts is
        // assigned first, so the launched block can already read it.
        CoroutineUtils.launch(e_2.H(this), null, null, new ShortcutListViewModelLaunch(this, null), 3);
    }
}
