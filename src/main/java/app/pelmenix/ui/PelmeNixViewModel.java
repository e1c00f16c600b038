/*
 * ViewModel that keeps the SavedStopDao it is given and its own pelmeNix list; the list starts
 * empty and lasts as long as the ViewModel, including across configuration changes.
 */
package app.pelmenix.ui;

import androidx.lifecycle.ViewModel;

import app.db.pelmenix.SavedStopDao;

import com.altarex.database.pelmenix.SavedStop;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PelmeNixViewModel extends ViewModel {
    public final SavedStopDao dao;
    public final List<SavedStop> pelmeNix = new ArrayList();

    public PelmeNixViewModel(SavedStopDao savedStopDao) {
        Intrinsics.checkParameterIsNotNull(savedStopDao, "savedStopDao");
        this.dao = savedStopDao;
    }
}
