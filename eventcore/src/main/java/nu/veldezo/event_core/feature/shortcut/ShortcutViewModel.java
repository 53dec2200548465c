package nu.veldezo.event_core.feature.shortcut;

import androidx.camera.core.e_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import ek.ShortcutMapper;

import gi.ShortcutRepository;

import i3.c0_2;

import java.util.TreeMap;

import k5.RoomSQLiteQuery;
import k5.ShortcutLiveData;

import ql.ShortcutNavigator;
import ql.ShortcutViewModelLaunch;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import w7.i_2;

import zh.ShortcutDao;
import zh.ShortcutDaoImpl;

import tf.CoroutineUtils;

public final class ShortcutViewModel extends BaseViewModel {
    public final ShortcutRepository shortcutRepository;
    public final ShortcutNavigator navigator;
    public final long shortcutId;
    public final ShortcutLiveData shortcutFlow;
    public final LiveData shortcutState;

    public ShortcutViewModel(SavedStateHandle savedStateHandle, ShortcutRepository shortcutRepository, ShortcutNavigator navigator) {
        super();
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("shortcutRepository", shortcutRepository);
        this.shortcutRepository = shortcutRepository;
        this.navigator = navigator;
        if (!savedStateHandle.a.containsKey("id")) {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        Long id = (Long) savedStateHandle.b("id");
        if (id == null) {
            throw new IllegalArgumentException("Argument \"id\" of type long does not support null values");
        }
        this.shortcutId = id;
        ShortcutDaoImpl shortcutDao = (ShortcutDaoImpl) shortcutRepository.dao;
        shortcutDao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery statement = c0_2.b(1, "SELECT * FROM shortcuts WHERE id=? LIMIT 1");
        statement.bindLong(1, this.shortcutId);
        this.shortcutFlow = shortcutDao.database.e.b(
                new String[]{"shortcuts"},
                new ShortcutDao(
                        shortcutDao,
                        11,
                        statement
                )
        );
        this.shortcutState = i_2.o(this.shortcutFlow, new ShortcutMapper(23));
        CoroutineUtils.launch(e_2.H(this), null, null,
                new ShortcutViewModelLaunch(this, this.shortcutId, null), 3);
    }
}
