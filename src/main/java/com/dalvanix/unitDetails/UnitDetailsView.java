/*
 * Declares the callbacks that drive the unit details screen: showing the title, date, address and
 * sensor signals, drawing or clearing a route, loading history, and switching between loading,
 * empty, message and error states.
 */
package com.dalvanix.unitDetails;

import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.UnitSignalsItem;
import com.dalvanix.unitDetails.model.HistoryResponse;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.base.ApiView;

public interface UnitDetailsView extends ApiView
{
    void showTitle(String plateNo);

    void onHistoryLoaded(String action, HistoryResponse response);

    /**
     * positions is a raw ArrayList, so the compiler does not check its element type.
     */
    void loadHistory(String action, String fromDate, String toDate, AtomicInteger remaining, int index, int VALUE, ArrayList positions);

    void showMessage(String s);

    void showDate(String date);

    void showAddress(String address);

    void showSignals(ArrayList<UnitSignalsItem> signalList);

    void refresh();

    void clearRoute();

    void showEmptyState();

    void hideLoading();

    void showError(String message);

    void showRoute(int type, BaseRoute baseRoute);
}
