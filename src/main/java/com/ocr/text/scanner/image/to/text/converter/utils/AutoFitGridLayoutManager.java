/*
 * Before each layout pass, sets the span count to the space inside the padding across the scroll
 * direction, divided by the fixed columnWidth.
 */
package com.ocr.text.scanner.image.to.text.converter.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager cujo número de colunas cabe na largura disponível.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    public final int columnWidth;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int totalSpace = getOrientation() == VERTICAL
                ? getWidth() - getPaddingRight() - getPaddingLeft()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division drops the remainder: 960 px usable over 300 px columns gives 3. max
        // keeps one column when the space is below columnWidth or still zero.
        setSpanCount(Math.max(1, totalSpace / columnWidth));
        super.onLayoutChildren(recycler, state);
    }
}
