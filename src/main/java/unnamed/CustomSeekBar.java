/*
 * A SeekBar that hands tick-mark work to a SeekBarHelper: the constructor loads the helper's
 * attributes with the same default style attribute given to super, and the overrides keep the
 * tick-mark drawable's state in step with the bar and draw the marks after the bar itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class CustomSeekBar extends SeekBar {

	public final SeekBarHelper seekBarHelper;

	public CustomSeekBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 2130969484);
		ViewInitializer.initialize(this, getContext());
		this.seekBarHelper = new SeekBarHelper(this);
		this.seekBarHelper.loadFromAttributes(attributeSet, 2130969484);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable tickMarkDrawable = this.seekBarHelper.tickMarkDrawable;
		// Drawable.setState returns true only when the new state changed the drawable, so a redraw
		// is requested only then.
		if (tickMarkDrawable != null && tickMarkDrawable.isStateful()
				&& tickMarkDrawable.setState(this.seekBarHelper.seekBar.getDrawableState())) {
			this.seekBarHelper.seekBar.invalidateDrawable(tickMarkDrawable);
		}
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		if (this.seekBarHelper.tickMarkDrawable != null) {
			this.seekBarHelper.tickMarkDrawable.jumpToCurrentState();
		}
	}

	@Override
	public synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super.onDraw, the tick marks land on top of the track and thumb.
		this.seekBarHelper.drawTickMarks(canvas);
	}
}
