/*
 * Narrows the LoadOptions fluent API so chained calls keep returning a FilterBuilder. Every
 * override except enableFlag delegates to the superclass and casts the result back. The cast
 * succeeds only while the superclass returns this instance or a copy of the same runtime class, so
 * superclass changes must keep the runtime type.
 */
package unnamed;

public final class FilterBuilder extends LoadOptions {
	/**
	 * Typed alias of mergeWith whose return type is already FilterBuilder, so callers need no
	 * cast.
	 */
	public final FilterBuilder apply(LoadOptionsBase<?> options) {
		return (FilterBuilder) super.mergeWith(options);
	}

	@Override
	public final LoadOptionsBase mergeWith(LoadOptionsBase options) {
		return (FilterBuilder) super.mergeWith(options);
	}

	@Override
	public final LoadOptionsBase autoCopy() {
		return (FilterBuilder) super.autoCopy();
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// Goes through duplicate rather than Object.clone, so clone and duplicate give the same
		// result. duplicate declares no checked exception, so this body cannot throw
		// CloneNotSupportedException.
		return (FilterBuilder) super.duplicate();
	}

	@Override
	public final LoadOptionsBase duplicate() {
		return (FilterBuilder) super.duplicate();
	}

	@Override
	public final LoadOptionsBase withResourceClass(Class resourceClass) {
		return (FilterBuilder) super.withResourceClass(resourceClass);
	}

	@Override
	public final LoadOptionsBase withCacheStrategy(CacheStrategy strategy) {
		return (FilterBuilder) super.withCacheStrategy(strategy);
	}

	@Override
	public final LoadOptionsBase withDownsampleMode(DownsampleMode mode) {
		return (FilterBuilder) super.withDownsampleMode(mode);
	}

	// Sets the flag on this instance itself instead of on a copy
	@Override
	public final LoadOptionsBase enableFlag() {
		flagEnabled = true;
		return this;
	}

	@Override
	public final LoadOptionsBase cropToCenter() {
		return (FilterBuilder) super.cropToCenter();
	}

	@Override
	public final LoadOptionsBase fitToCenter() {
		return (FilterBuilder) super.fitToCenter();
	}

	@Override
	public final LoadOptionsBase insideCenter() {
		return (FilterBuilder) super.insideCenter();
	}

	@Override
	public final LoadOptionsBase withSize(int width, int height) {
		return (FilterBuilder) super.withSize(width, height);
	}

	@Override
	public final LoadOptionsBase cropToCircle() {
		return (FilterBuilder) super.cropToCircle();
	}

	@Override
	public final LoadOptionsBase withoutTransform() {
		return (FilterBuilder) super.withoutTransform();
	}

	@Override
	public final LoadOptionsBase withOption(OptionKey option, Object value) {
		return (FilterBuilder) super.withOption(option, value);
	}

	@Override
	public final LoadOptionsBase withSignature(CacheKey key) {
		return (FilterBuilder) super.withSignature(key);
	}

	@Override
	public final LoadOptionsBase withoutAnimation() {
		return (FilterBuilder) super.withoutAnimation();
	}

	@Override
	public final LoadOptionsBase optionalCenterCrop() {
		return (FilterBuilder) super.optionalCenterCrop();
	}
}
