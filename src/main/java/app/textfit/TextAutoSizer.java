/*
 * Shrinks a TextView's font until its transformed text fits the view's inner width within its line
 * limit, never going below a floor size and never growing past the size the view had at
 * construction. autoSize measures with a private TextPaint copied from the view, picks a size by
 * binary search in findTextSize, applies it in pixels and notifies listeners when the size
 * actually changed. Text and layout listeners attached by autoSizeOnTextChange rerun autoSize on
 * every edit or relayout, and detaching them restores the original size.
 */
package app.textfit;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * <p>Shrinks the text of a TextView so that it fits the view's width and line limit,
 * without changing the view's size. The text size never goes below the limit set with
 * {@link #setMaxTextSize(int, float)}.</p>
 */
public class TextAutoSizer {
	/**
	 * True while the text and layout listeners are attached; autoSizeOnTextChange compares against
	 * it so repeated calls don't add them twice.
	 */
	public boolean enabled;
	public boolean resizing;
	/**
	 * May stay null, in which case autoSize notifies nobody.
	 */
	public ArrayList<SizeChangeListener> listeners;
	public TextWatcher textWatcher = new TextChangeWatcher();
	public View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
	public TextView textView;
	public TextPaint paint;
	/**
	 * Holds the view's text size in pixels at construction and is restored when watching stops.
	 */
	public float minTextSize;
	/**
	 * Set to one for a single-line transformation, otherwise to the view's max lines; autoSize
	 * does nothing when this is zero or less, or Integer.MAX_VALUE.
	 */
	public int maxLines;
	/**
	 * Despite its name this is the floor: autoSize never applies a size below it.
	 */
	public float maxTextSize;
	/**
	 * Upper bound of every search, equal to the starting size.
	 */
	public float currentTextSize;
	/**
	 * The search stops once its range is narrower than this many pixels.
	 */
	public float precision;
	
	public interface SizeChangeListener {
		void onTextSizeChanged(float newSize, float oldSize);
	}
	
	/**
	 * @param textView The text view to apply autosizing
	 */
	public TextAutoSizer(TextView textView) {
		float scale = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
		
		this.textView = textView;
		paint		  = new TextPaint();
		
		float currentSize = textView.getTextSize();
		if (minTextSize != currentSize)
			minTextSize = currentSize;
		
		TransformationMethod method = textView.getTransformationMethod();
		if (null != method && method instanceof SingleLineTransformationMethod)
			maxLines = 1; // single-line text counts as one line
		else
			maxLines = textView.getMaxLines();
		
		// Default floor of 8 scaled pixels; with a scaledDensity of 2.0 that is 16 px.
		maxTextSize 	= 8*scale;
		currentTextSize = minTextSize;
		precision 		= .5f;
	}

	/**
	 * Perform the actual text autosizing
	 */
	public final void autoSize() {
		final float oldSize = textView.getTextSize();
		resizing = true;
		
		float textWidth;
		final CharSequence text;
		DisplayMetrics displayMetrics;
		TextView view 	   = textView;
		TextPaint textPaint = paint;
		float maxSize	   = maxTextSize;
		float minSize	   = currentTextSize;
		int maxLines	   = this.maxLines;
		float precision	   = this.precision;
		
		// The width excludes horizontal padding; before the first layout it is 0, so nothing
		// happens until the layout listener fires.
		if (maxLines > 0 && maxLines != Integer.MAX_VALUE && (textWidth = view.getWidth()-view.getPaddingLeft()-view.getPaddingRight()) > 0) {
			text = view.getText();
			CharSequence newText = text;
			// Measures the text as it is displayed, with the view's transformation applied.
			TransformationMethod method = view.getTransformationMethod();
			if (null != method)
				newText = method.getTransformation(text, view);
			
			Context context = view.getContext();
			Resources res;
			if (null == context)
				res = Resources.getSystem();
			else
				res = context.getResources();
			
			displayMetrics = res.getDisplayMetrics();
			
			// Copies typeface and flags from the view so the measurements match its drawing.
			textPaint.set(view.getPaint());
			textPaint.setTextSize(minSize);
			
			// Single-line text is tested by measuring its full width; multi-line text by laying it
			// out at the available width and counting lines. The search runs from 0 up to the
			// starting size, so it can only shrink, and text that already fits keeps or returns to
			// the starting size.
			if (maxLines == 1 && textPaint.measureText(newText, 0, newText.length()) > textWidth) {
				minSize = findTextSize(newText, textPaint, textWidth, maxLines, 0, minSize, precision, displayMetrics);
			} else {
				// COMPLEX_UNIT_PX returns the value unchanged, so sizes stay in pixels throughout.
				textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, minSize, displayMetrics));
				StaticLayout layout = new StaticLayout(newText, textPaint, (int)textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
				if (layout.getLineCount() > maxLines) {
					minSize = findTextSize(newText, textPaint, textWidth, maxLines, 0, minSize, precision, displayMetrics);
				}
			}
			
			// Clamps to the floor; findTextSize may return 0 when even tiny text does not fit.
			if (minSize < maxSize)
				minSize = maxSize;
			
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
		}
		
		resizing = false;
		
		final float newSize = textView.getTextSize();
		// Listeners receive both sizes in pixels, and only when the applied size changed.
		if (newSize != oldSize) {
			if (null != listeners) {
				for (SizeChangeListener listener : listeners) {
					listener.onTextSizeChanged(newSize, oldSize);
				}
			}
		}
	}
	
	/**
	 * Set the smallest text size the view's text may be shrunk to
	 *
	 * @param unit The TypedValue unit, use TypedValue.COMPLEX_UNIT_... ...TypedValue.COMPLEX_UNIT_PX for pixels
	 * @param size The new text size
	 *
	 * @return The current text auto sizer for chaining
	 */
	public TextAutoSizer setMaxTextSize(int unit, float size) {
		Context c = textView.getContext();
		Resources resources;
		if (c == null) {
			resources = Resources.getSystem();
		} else {
			resources = c.getResources();
		}
		// Converts to pixels, so 12 sp at a scaledDensity of 2.0 gives 24 px; autoSize reruns only
		// for a new value.
		float newSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
		if (newSize != maxTextSize) {
			maxTextSize = newSize;
			autoSize();
		}
		return this;
	}
	
	/**
	 * @param watch Start/Stop watching text size changes and autosizing
	 * @return Current text auto sizer for chaining
	 */
	public TextAutoSizer autoSizeOnTextChange(boolean watch) {
		// Attaching runs autoSize at once so the current text is fitted; detaching resets to the
		// size from construction.
		if (watch != enabled) {
			this.enabled = watch;
			if (watch) {
				textView.addTextChangedListener(textWatcher);
				textView.addOnLayoutChangeListener(layoutListener);
				autoSize();
			} else {
				textView.removeTextChangedListener(textWatcher);
				textView.removeOnLayoutChangeListener(layoutListener);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
			}
		}
		return this;
	}
	
	public class TextChangeWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			autoSize();
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		
		}
	}
	
	public class LayoutChangeListener implements View.OnLayoutChangeListener {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// Reruns on any bounds change, which also covers the first layout, when the width
			// becomes known.
			autoSize();
		}
	}
	
	/**
	 * Recursive bisection over [low, high]. With low 0, high 40 and precision 0.5, the range
	 * halves from 40 to 20, 10 and onward, stopping after seven halvings once it is under 0.5 and
	 * returning low, the largest size last seen to fit.
	 */
	public static float findTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {
		final float mid = (low + high) / 2.0f;
		StaticLayout layout;
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
		// Single-line text is never laid out; its line count is taken as 1, so only its width
		// decides.
		int height = 1;
		if (maxLines != 1) {
			layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
			height = layout.getLineCount();
		} else layout = null;
		
		if (height > maxLines) { // Too tall, try smaller
			if ((high - low) < precision) {
				return low;
			} else {
				return findTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
			}
		} else if (height < maxLines) { // Too short try bigger
			// Fewer lines than allowed means there is room, so the upper half is searched.
			return findTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
		} else {
			// With the line count matching, the widest line decides which half to search.
			float maxLineWidth = 0;
			if (maxLines == 1) {
				maxLineWidth = paint.measureText(text, 0, text.length());
			} else {
				for (int i = 0; i < height; i++) {
					if (layout.getLineWidth(i) > maxLineWidth) {
						maxLineWidth = layout.getLineWidth(i);
					}
				}
			}
			
			if ((high - low) < precision) {
				return low;
			} else if (maxLineWidth > targetWidth) {
				return findTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
			} else if (maxLineWidth < targetWidth) {
				return findTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
			} else {
				// An exact width match ends the search early at mid.
				return mid;
			}
		}
	}
}
