/*
 * Stand-in for the MaterialSheetFab library (com.gordonwong:material-sheet-fab), which no package
 * registry serves. It has only the members that AddSymptomSheet calls: showing reveals the sheet
 * and the overlay and hides the button, hiding reverses it, and a tap on the overlay hides the
 * sheet. It does not animate.
 */
package com.gordonwong.materialsheetfab;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class MaterialSheetFab {

    private final View mFab;
    private final View mSheet;
    private final View mOverlay;

    public MaterialSheetFab(View fab, View sheet, View overlay, int sheetColor, int fabColor) {
        mFab = fab;
        mSheet = sheet;
        mOverlay = overlay;
        mSheet.setBackgroundColor(sheetColor);
        ViewCompat.setBackgroundTintList(mFab, ColorStateList.valueOf(fabColor));
        mSheet.setVisibility(View.GONE);
        mOverlay.setVisibility(View.GONE);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSheet();
            }
        });
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSheet();
            }
        });
    }

    public void showSheet() {
        mFab.setVisibility(View.INVISIBLE);
        mOverlay.setVisibility(View.VISIBLE);
        mSheet.setVisibility(View.VISIBLE);
    }

    public void hideSheet() {
        hideSheet(null);
    }

    /**
     * The listener, when given, runs once the sheet is hidden.
     */
    public void hideSheet(Runnable onHidden) {
        mSheet.setVisibility(View.GONE);
        mOverlay.setVisibility(View.GONE);
        mFab.setVisibility(View.VISIBLE);
        if (onHidden != null) {
            onHidden.run();
        }
    }
}
