/*
 * Draws the tap marker for a live-ranking chart. On each highlight, refreshContent asks the
 * MarkerDataListener for the data at the entry's x and fills three text views.
 * getOffsetForDrawingAtPoint then picks a bubble background and shifts the marker left when it
 * would cross the listener's right edge. The bubble is drawn around rectF, which setUp builds from
 * the view's size and padding at construction and again on every positive size change.
 */
package com.dornevik.eventapp.livetracking.liveranking.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.liveranking.viewmodels.MarkerViewViewModel;
import com.dornevik.eventapp.ui.BubbleDrawable;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

import timber.log.Timber;

public class GraphMarkerView extends MarkerView {
	private static final int ARROW_SIZE = DpConverter.dpToPx(12);
	/**
	 * Supplies both the data for each x and the right-hand limit the marker must not cross.
	 */
	private final MarkerDataListener listener;
	private RectF rectF;

	private TextView textMarkerName;
	private TextView textMarkerDistance;
	private TextView textMarkerPosition;

	public GraphMarkerView(Context context, int layoutResource, MarkerDataListener listener) {
		super(context, layoutResource);
		this.listener = listener;

		this.textMarkerName = findViewById(R.id.marker_name);
		this.textMarkerDistance = findViewById(R.id.marker_distance);
		this.textMarkerPosition = findViewById(R.id.marker_position);
		setUp(getWidth(), getHeight());
	}

	// runs every time the MarkerView is redrawn, can be used to update the content (user-interface)
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// The entry's x is cast to int, so 3.7 asks for the data at 3.
		MarkerViewViewModel model = listener.getDataForX((int) e.getX());
		if (model == null) {
			// With no data the old texts stay and super is skipped, so the marker keeps its
			// previous size.
			return;
		}

		textMarkerName.setText(model.splitName);
		textMarkerDistance.setText(model.splitDistance);
		if (StringUtil.isNotNullOrEmpty(model.position)) {
			textMarkerPosition.setVisibility(VISIBLE);
			textMarkerPosition.setTextColor(model.registrationStyleColor);
			textMarkerPosition.setText(model.position);
		} else {
			// INVISIBLE rather than GONE keeps the row's space in the layout.
			textMarkerPosition.setVisibility(INVISIBLE);
		}

		// Runs last because the chart library measures and lays out the marker here, so the marker
		// is sized to the new text.
		super.refreshContent(e, highlight);
	}

	@Override
	public MPPointF getOffset() {
		MPPointF point = new MPPointF();
		// Centres the marker horizontally and lifts it by its full height: a 200x80 marker gets
		// (-100, -80).
		point.x = -(getWidth() / 2);
		point.y = -getHeight();

		return point;
	}

	@Override
	public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
		Timber.d("getOffsetForDrawingAtPoint %s, %s", posX, posY);
		MPPointF offset = super.getOffsetForDrawingAtPoint(posX, posY);
		float horizontalBoundary = getRight() / 2 + posX;
		if (horizontalBoundary > listener.getRight()) {
			int leftPos = listener.getRight() - getWidth();
			// leftPos is the right edge minus the width, so x always equals getWidth(): the marker
			// is drawn wholly left of the point, and its arrow moves to the right end.
			int x = listener.getRight() - leftPos;
			offset.x = -x;
			setBackgroundDrawable(createBubble(getWidth() - ARROW_SIZE).build());
		} else {
			setBackgroundDrawable(createBubble(null).build());
			offset = super.getOffsetForDrawingAtPoint(posX, posY);
		}
		Timber.d("Offset: %s, %s", offset.x, offset.y);
		return offset;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			setUp(w, h);
		}
	}

	private void setUp(int w, int h) {
		setUp(getPaddingLeft(), w - getPaddingRight(), getPaddingTop(), h + getPaddingBottom());
	}

	private void setUp(int pl, int pr, int pt, int pb) {
		// A zero or inverted size leaves the previous rectangle in place.
		if (pr >= pl && pb >= pt) {
			this.rectF = new RectF(pl, pt, pr, pb);
		}
	}

	private BubbleDrawable.Builder createBubble(Integer arrowPosition) {

		if (arrowPosition == null) {
			// Places the arrow at the midpoint of the view's left and right, minus 6dp (half of
			// the 12dp arrow), so the arrow is centred on that midpoint.
			arrowPosition = (getLeft() + getRight()) / 2 - DpConverter.dpToPx(6);

		}

		return new BubbleDrawable.Builder()
				.rect(rectF)
				.arrowLocation(BubbleDrawable.ArrowLocation.BOTTOM)
				.bubbleType(BubbleDrawable.BubbleType.COLOR)
				.arrowHeight(ARROW_SIZE)
				.arrowWidth(ARROW_SIZE)
				.arrowPosition(arrowPosition)
				.bubbleColor(getResources().getColor(R.color.sportHiveGreyLight));
	}

	public interface MarkerDataListener {
		MarkerViewViewModel getDataForX(int position);

		int getRight();
	}
}
