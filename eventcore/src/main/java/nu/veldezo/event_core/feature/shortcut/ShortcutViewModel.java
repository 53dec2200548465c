/*
 * Loads a single shortcut by an id taken from the saved-state arguments. It exposes the result as
 * LiveData that re-queries whenever the shortcuts table changes, plus a mapped shortcutState. It
 * also starts a ShortcutViewModelLaunch coroutine with the same id in the view-model scope.
 */
package nu.veldezo.event_core.feature.shortcut;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import shortcuts.ShortcutMapper;

import repository.ShortcutRepository;

import androidx.room.RoomSQLiteQuery;

import shortcuts.ShortcutNavigator;
import shortcuts.ShortcutViewModelLaunch;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import dao.ShortcutDao_Impl;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShortcutViewModel extends BaseViewModel {
    public final ShortcutRepository shortcutRepository;
    public final ShortcutNavigator navigator;
    public final long shortcutId;
    public final LiveData shortcutFlow;
    public final LiveData shortcutState;

    public ShortcutViewModel(SavedStateHandle savedStateHandle, ShortcutRepository shortcutRepository, ShortcutNavigator navigator) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "handle");
        Intrinsics.checkNotNullParameter(shortcutRepository, "shortcutRepository");
        this.shortcutRepository = shortcutRepository;
        this.navigator = navigator;
        // The id argument is required: a missing key and a null value both throw
        // IllegalArgumentException before anything is queried.
        if (!savedStateHandle.contains("id")) {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        Long id = (Long) savedStateHandle.get("id");
        if (id == null) {
            throw new IllegalArgumentException("Argument \"id\" of type long does not support null values");
        }
        this.shortcutId = id;
        ShortcutDao_Impl shortcutDao = (ShortcutDao_Impl) shortcutRepository.dao;
        shortcutDao.getClass();
        // LIMIT 1 means at most one row per run; the single placeholder is bound to shortcutId at
        // index 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM shortcuts WHERE id=? LIMIT 1", 1);
        statement.bindLong(1, this.shortcutId);
        // The invalidation tracker reruns the same bound statement each time the shortcuts table
        // is invalidated while observed, so edits to the row appear without a reload.
        this.shortcutFlow = shortcutDao.database.getInvalidationTracker().createLiveData(
                new String[]{"shortcuts"},
                () -> shortcutDao.read(statement)
        );
        this.shortcutState = Transformations.map(this.shortcutFlow, new ShortcutMapper(23));
        // Uses the view-model scope, so the coroutine is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ShortcutViewModelLaunch(this, this.shortcutId, null));
    }
}
