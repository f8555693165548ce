/*
 * Narrows the fluent RequestBuilderBase API to GlideRequestBuilder: almost every override calls
 * the inherited method and casts its result, so chained calls keep this type. Each cast succeeds
 * only while the base method returns a GlideRequestBuilder; otherwise it throws
 * ClassCastException. The two exceptions are copy, which reuses clone, and dontTransition, which
 * sets a flag itself.
 */
package unnamed;

import android.content.Context;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilderBase {

    public GlideRequestBuilder(com.bumptech.glide.Glide glide, GlideRequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilderBase apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public RequestBuilderBase thumbnail(RequestBuilder builderRequest) {
        return (GlideRequestBuilder) super.thumbnail(builderRequest);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public RequestBuilder thumbnailRequest(RequestBuilder thumbnailRequest) {
        // Routed to the base thumbnail method rather than to a base thumbnailRequest, so it
        // behaves exactly like thumbnail.
        return (GlideRequestBuilder) super.thumbnail(thumbnailRequest);
    }

    @Override
    public RequestBuilderBase loadObject(Object obj) {
        // Object and String sources both go through loadGeneric; the two overloads differ only in
        // the argument type they accept.
        return (GlideRequestBuilder) loadGeneric(obj);
    }

    @Override
    public RequestBuilderBase loadString(String obj) {
        return (GlideRequestBuilder) loadGeneric(obj);
    }

    @Override
    public RequestBuilder copy() {
        // Same as clone, so the copy also has the runtime type GlideRequestBuilder.
        return clone();
    }

    @Override
    public RequestBuilder decode(Class clazz) {
        return (GlideRequestBuilder) super.decode(clazz);
    }

    @Override
    public RequestBuilder listener(LoadListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @Override
    public RequestBuilder transition(TransitionSpec transition) {
        return (GlideRequestBuilder) super.transition(transition);
    }

    @Override
    public RequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public RequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public RequestBuilder centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public RequestBuilder override(int width, int height) {
        // Width and height go to the base override unchanged; any range checks are left to it.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public RequestBuilder dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public RequestBuilder placeholder() {
        return (GlideRequestBuilder) super.placeholder();
    }

    @Override
    public RequestBuilder setOption(RequestOption option, Object value) {
        return (GlideRequestBuilder) super.setOption(option, value);
    }

    @Override
    public RequestBuilder transform(ImageTransformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public RequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public RequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public RequestBuilder dontTransition() {
        // Sets the inherited transitionDisabled flag directly instead of calling the base method,
        // and returns this builder rather than a copy.
        transitionDisabled = true;
        return this;
    }
}
