/*
 * A CheckBox that routes button tint, background tint, compound-drawable tint and emoji text
 * handling through four helper objects. The constructor creates each helper and lets it read the
 * XML attributes with the same defStyleAttr. Afterwards, the overrides forward changes to the
 * matching helper, so tints are reapplied whenever the drawables, their state or the tint settings
 * change. The tint list and mode setters store the value in a helper and apply it at once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class EmojiTintCheckBox extends CheckBox implements TintableButton, TintableView {

    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundButtonHelper compoundButtonHelper;
    public EmojiTextHelper emojiTextViewHelper;
    public final CompoundDrawablesTintHelper compoundDrawablesHelper;

    /**
     * Supplies a fixed default style attribute and passes everything on to the three-argument
     * constructor.
     */
    public EmojiTintCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 2130968739);
    }

    public EmojiTintCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // enforceTheme sits inside the argument list because no statement may come before the
        // super call, so its check runs before the CheckBox is built.
        super(enforceTheme(context), attributeSet, defStyleAttr);
        ViewInitializer.initialize(this, getContext());
        this.compoundButtonHelper = new CompoundButtonHelper(this);
        this.compoundButtonHelper.loadFromAttributes(attributeSet, defStyleAttr);

        this.backgroundTintHelper = new BackgroundTintHelper(this);
        this.backgroundTintHelper.loadFromAttributes(attributeSet, defStyleAttr);

        this.compoundDrawablesHelper = new CompoundDrawablesTintHelper(this);
        this.compoundDrawablesHelper.loadFromAttributes(attributeSet, defStyleAttr);

        // Going through the lazy getter keeps any instance created earlier, for example by
        // setAllCaps or setFilters reached from the superclass constructor, instead of replacing
        // it.
        getEmojiTextViewHelper().loadFromAttributes(attributeSet, defStyleAttr);
    }

    // Runs the theme check on the context before the superclass constructor receives it.
    private static Context enforceTheme(Context context) {
        ThemeEnforcer.enforce(context);
        return context;
    }

    /**
     * Creates the helper on first use and caches it, so every later call gets the same instance.
     */
    private EmojiTextHelper getEmojiTextViewHelper() {
        if (this.emojiTextViewHelper == null) {
            this.emojiTextViewHelper = new EmojiTextHelper(this);
        }
        return this.emojiTextViewHelper;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // The null checks are needed because the superclass constructor can call this override
        // before the final helper fields are assigned. Reapplying here keeps state-dependent tint
        // colors in line with the new drawable state.
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.applySupportBackgroundTint();
        }
        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTint();
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        int compoundPaddingLeft = super.getCompoundPaddingLeft();
        return compoundPaddingLeft;
    }

    public ColorStateList getSupportBackgroundTintList() {
        return this.backgroundTintHelper != null ? this.backgroundTintHelper.getSupportBackgroundTintList() : null;
    }

    public Mode getSupportBackgroundTintMode() {
        return this.backgroundTintHelper != null ? this.backgroundTintHelper.getSupportBackgroundTintMode() : null;
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        return this.compoundButtonHelper != null ? this.compoundButtonHelper.buttonTintList : null;
    }

    public Mode getSupportButtonTintMode() {
        return this.compoundButtonHelper != null ? this.compoundButtonHelper.buttonTintMode : null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundDrawablesHelper.getSupportCompoundDrawablesTintList();
    }

    public Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundDrawablesHelper.getSupportCompoundDrawablesTintMode();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Runs after super has stored the new background, so the helper sees the drawable it must
        // react to.
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.onBackgroundChanged();
        }
    }

    @Override
    public void setBackgroundResource(int backgroundTintList) {
        super.setBackgroundResource(backgroundTintList);
        // The int passed in is a resource id, handed to the helper once super has applied it.
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.onBackgroundResourceChanged(backgroundTintList);
        }
    }

    @Override
    public void setButtonDrawable(int resId) {
        // Resolves the id to a Drawable and delegates to the Drawable overload, so the tint toggle
        // there runs for resource ids too.
        setButtonDrawable(DrawableResources.getDrawable(getContext(), resId));
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        if (this.compoundButtonHelper != null) {
            // skipNextApply alternates between calls. A call that finds false sets it to true and
            // applies the tint; the next call finds true, resets it and skips applying. For
            // example, two calls in a row apply the tint once, and a third applies it again.
            if (this.compoundButtonHelper.skipNextApply) {
                this.compoundButtonHelper.skipNextApply = false;
            } else {
                this.compoundButtonHelper.skipNextApply = true;
                this.compoundButtonHelper.applyButtonTint();
            }
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // Applies the current compound tint to the newly set drawables.
        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTint();
        }
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (this.compoundDrawablesHelper != null) {
            this.compoundDrawablesHelper.applyCompoundDrawablesTint();
        }
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // super receives the array returned by the emoji helper, which may differ from the
        // caller's.
        super.setFilters(getEmojiTextViewHelper().applyFilters(filters));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(Mode tintMode) {
        if (this.backgroundTintHelper != null) {
            this.backgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        if (this.compoundButtonHelper != null) {
            // The flag is set with the value to record that a tint list was given, and the tint is
            // then applied at once.
            this.compoundButtonHelper.buttonTintList = tint;
            this.compoundButtonHelper.hasButtonTint = true;
            this.compoundButtonHelper.applyButtonTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(Mode tintMode) {
        if (this.compoundButtonHelper != null) {
            // Same pattern as the tint list: store the mode, mark it as given, apply immediately.
            this.compoundButtonHelper.buttonTintMode = tintMode;
            this.compoundButtonHelper.hasButtonTintMode = true;
            this.compoundButtonHelper.applyButtonTint();
        }
    }

    @Override
    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        // The value is stored first and then applied, so the drawables pick it up right away.
        this.compoundDrawablesHelper.setSupportCompoundDrawablesTintList(tint);
        this.compoundDrawablesHelper.applyCompoundDrawablesTint();
    }

    @Override
    public void setSupportCompoundDrawablesTintMode(Mode tintMode) {
        this.compoundDrawablesHelper.setSupportCompoundDrawablesTintMode(tintMode);
        this.compoundDrawablesHelper.applyCompoundDrawablesTint();
    }
}
