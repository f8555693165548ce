/*
 * Wraps rich input content, meaning a content URI, a clip description and an optional link URI,
 * behind the Impl interface. On API 25 and later it uses the platform InputContentInfo; on older
 * releases it uses a plain holder. Callers reach every value through impl, so their code is the
 * same on each API level. Only the platform-backed Impl can hand out the native object or request
 * permission.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
    public final Impl impl;

    public InputContentCompat(Impl impl) {
        this.impl = impl;
    }

    public InputContentCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // android.view.inputmethod.InputContentInfo exists only from API 25, so older devices must
        // use the plain holder.
        Impl impl = Build.VERSION.SDK_INT >= 25 ? new InputContentInfoApi25(uri, clipDescription, uri2) : new InputContentInfoBase(uri, clipDescription, uri2);
        this.impl = impl;
    }

    public static final class InputContentInfoBase
    implements Impl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBase(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * There is no platform object below API 25, so this returns null.
         */
        @Override
        public Object getInfo() {
            return null;
        }

        /**
         * Does nothing, because older releases have no platform permission request to forward.
         */
        @Override
        public void requestPermission() {
        }
    }

    public static final class InputContentInfoApi25
    implements Impl {
        public final InputContentInfo info;

        /**
         * Wraps an existing platform object. If the argument is not an InputContentInfo, this
         * throws ClassCastException.
         */
        public InputContentInfoApi25(Object object) {
            this.info = (InputContentInfo)object;
        }

        public InputContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        public Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public Object getInfo() {
            return this.info;
        }

        @Override
        public void requestPermission() {
            // Forwards to the platform's own permission request for the content URI.
            this.info.requestPermission();
        }
    }

    public interface Impl {
        public Uri getContentUri();

        public ClipDescription getDescription();

        public Object getInfo();

        public Uri getLinkUri();

        public void requestPermission();
    }
}
