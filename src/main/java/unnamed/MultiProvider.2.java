/*
 * MultiProvider as written (not built; its built part is MultiProvider.java): the polynomial, emoji
 * helper and grouped-entries roles and the provider kinds whose modules are not in the build yet
 * (5 UseCaseModule, 15 RouterModule written nowhere; 8 ContextRepositoryFactory has no createRepository;
 * 9 and the default have no MultiProvider caller). Kind 14 (the upgrade graph's logger) is built.
 * They join the built class as they come in.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.EmojiCompat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;

import javax.inject.Provider;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * One class plays several unrelated roles, chosen by kind. Kind 3 is a polynomial over a
 * GaloisField, 0 an emoji EditText helper, 4 entries grouped by key, and 2 a cross-process file
 * lock. The remaining kinds are provider factories served by get().
 */
public final class MultiProvider implements Provider {

    /**
     * Coefficients are stored highest degree first. Leading zeros are stripped, so the degree is
     * always the length minus one and {0} is the only form of zero. For example, {0,0,3,1} becomes
     * {3,1}, of degree 1. An empty array throws.
     */
    public MultiProvider(GaloisField galoisField, int[] coefficients) {
        this.kind = 3;
        if (coefficients.length != 0) {
            this.source = galoisField;
            int length = coefficients.length;
            // A single coefficient, or one whose leading coefficient is nonzero, is kept as the
            // caller's array itself, not a copy.
            if (length <= 1 || coefficients[0] != 0) {
                this.payload = coefficients;
                return;
            }
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.payload = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - firstNonZero];
            this.payload = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            return;
        }
        throw new IllegalArgumentException();
    }

    public MultiProvider(EditText editText) {
        this.kind = 0;
        this.source = editText;
        this.payload = new EmojiEditTextHelper(editText);
    }

    /**
     * Entries are grouped by key, and each list keeps input order. source ends up as a copy of the
     * whole collection in input order.
     */
    public MultiProvider(Collection collection) {
        this.kind = 4;
        this.source = new ArrayList();
        HashMap hashMap = new HashMap();
        this.payload = hashMap;
        for (ResultEntry resultEntry : (Collection<ResultEntry>) collection) {
            ResultKey resultKey = resultEntry.key;
            List list = (List) hashMap.get(resultKey);
            if (list == null) {
                list = new ArrayList(1);
                hashMap.put(resultKey, list);
            }
            list.add(resultEntry);
        }
        this.source = new ArrayList(collection);
    }

    /**
     * This is correct only because the constructor normalizes. After stripping, index 0 is zero
     * only for the zero polynomial.
     */
    public final boolean isZero() {
        return ((int[]) this.payload)[0] == 0;
    }

    public final int degree() {
        return ((int[]) this.payload).length - 1;
    }

    /**
     * Reads from the end of the array. For {3,1}, coefficient(0) is 1 and coefficient(1) is 3. A
     * degree above degree() throws an index exception.
     */
    public final int coefficient(int degree) {
        Object coefficients = this.payload;
        return ((int[]) coefficients)[((int[]) coefficients).length - 1 - degree];
    }

    /**
     * Adds term by term with XOR, aligning the constant terms at the array ends. For example,
     * {3,1} + {1,2,5} gives {1, 3^2, 1^5} = {1,1,4}. The constructor re-strips leading zeros left
     * by cancellation.
     */
    public final MultiProvider add(MultiProvider other) {
        if (!((GaloisField) this.source).equals(other.source)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.payload;
        int[] smaller = (int[]) other.payload;
        // On equal lengths the swap is harmless because lengthDiff is 0 either way.
        if (larger.length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int index = lengthDiff; index < larger.length; index++) {
            sum[index] = smaller[index - lengthDiff] ^ larger[index];
        }
        return new MultiProvider((GaloisField) this.source, sum);
    }

    /**
     * Multiplies every coefficient by scalar with the field's multiply. 0 returns the field's zero
     * polynomial and 1 returns this instance unchanged.
     */
    public final MultiProvider pow(int scalar) {
        if (scalar == 0) {
            return ((GaloisField) this.source).zero;
        }
        if (scalar == 1) {
            return this;
        }
        int length = ((int[]) this.payload).length;
        int[] product = new int[length];
        for (int index = 0; index < length; index++) {
            product[index] = ((GaloisField) this.source).multiply(((int[]) this.payload)[index], scalar);
        }
        return new MultiProvider((GaloisField) this.source, product);
    }

    /**
     * 0 yields the constant term. 1 yields the XOR of all coefficients, since every power of 1 is
     * 1. Any other point uses Horner's rule: for {3,1} the result is multiply(point, 3) ^ 1.
     */
    public final int evaluate(int point) {
        if (point == 0) {
            return coefficient(0);
        }
        if (point == 1) {
            int result = 0;
            for (int coefficient : (int[]) this.payload) {
                result ^= coefficient;
                GaloisField defaultField = GaloisField.DEFAULT_FIELD;
            }
            return result;
        }
        Object coefficients = this.payload;
        int result = ((int[]) coefficients)[0];
        int length = ((int[]) coefficients).length;
        for (int index = 1; index < length; index++) {
            result = ((GaloisField) this.source).multiply(point, result) ^ ((int[]) this.payload)[index];
        }
        return result;
    }

    /**
     * Returns null for a null connection. An existing EmojiInputConnection is returned as is, so
     * repeated calls never nest wrappers.
     */
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditTextHelper emojiEditTextHelper = (EmojiEditTextHelper) this.payload;
        emojiEditTextHelper.getClass();
        if (inputConnection == null) {
            return null;
        }
        EmojiEditTextHelper.EmojiConfig config = emojiEditTextHelper.config;
        config.getClass();
        return !(inputConnection instanceof EmojiInputConnection) ? new EmojiInputConnection(config.view, inputConnection, editorInfo) : inputConnection;
    }

    public final ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout) this.source;
    }

    /**
     * Number listeners and already wrapped listeners pass through unchanged, and null stays null.
     * Every other listener is wrapped once.
     */
    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        ((EmojiEditTextHelper) this.payload).config.getClass();
        if ((keyListener instanceof EmojiKeyListener)) {
            return keyListener;
        }
        return keyListener == null ? null : !(keyListener instanceof NumberKeyListener) ? new EmojiKeyListener(keyListener) : keyListener;
    }

    /**
     * Does nothing unless the state changes. Any pending init callback is removed under
     * EmojiCompat's write lock. Enabling also refreshes the text for the current load state.
     */
    public final void setEmojiEnabled(boolean enabled) {
        EmojiCompatImpl emojiCompatImpl = ((EmojiEditTextHelper) this.payload).config.impl;
        if (emojiCompatImpl.enabled != enabled) {
            if (emojiCompatImpl.callback != null) {
                EmojiCompat emojiCompat = EmojiCompat.get();
                EmojiCompatImpl.InitListener callback = emojiCompatImpl.callback;
                Objects.requireNonNull(emojiCompat);
                NullChecks.checkNotNull(callback, "initCallback cannot be null");
                ((ReadWriteLock) emojiCompat.mInitLock).writeLock().lock();
                try {
                    emojiCompat.mInitCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) emojiCompat.mInitLock).writeLock().unlock();
                }
            }
            emojiCompatImpl.enabled = enabled;
            if (enabled) {
                EmojiCompatImpl.refreshText(emojiCompatImpl.handler, EmojiCompat.get().getLoadState());
            }
        }
    }

    /**
     * Emoji stays enabled when the attribute is absent. The TypedArray is recycled even if reading
     * fails, and always before setEmojiEnabled runs.
     */
    public final void applyStyledAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled = true;
        TypedArray typedArray = ((EditText) this.source).getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.EMOJI_EDIT_TEXT, defStyleAttr, 0);
        try {
            if (typedArray.hasValue(14)) {
                enabled = typedArray.getBoolean(14, true);
            }
        } finally {
            typedArray.recycle();
        }
        setEmojiEnabled(enabled);
    }

    /**
     * A key with both a first part and bytes is split in two. Matches for (first, second) come
     * before matches for the bytes alone. The result is always a fresh list, empty when nothing
     * matches, so changing it never touches the map.
     */
    public final Collection findAll(ResultKey resultKey) {
        KeyPart keyPart = resultKey.part;
        if (keyPart.first != null && ByteArrayUtil.arrayCopy(keyPart.bytes) != null) {
            ArrayList arrayList = new ArrayList();
            KeyPart currentPart = resultKey.part;
            arrayList.addAll(findAll(new ResultKey(currentPart.first, currentPart.second, null)));
            arrayList.addAll(findAll(new ResultKey(null, null, ByteArrayUtil.arrayCopy(resultKey.part.bytes))));
            return arrayList;
        }
        List list = (List) ((Map) this.payload).get(resultKey);
        return list == null ? new ArrayList() : new ArrayList(list);
    }

    /**
     * Returns the first match in findAll order, or null when there is none.
     */
    public final ResultEntry findFirst(ResultKey resultKey) {
        Collection found = findAll(resultKey);
        if (found.size() == 0) {
            return null;
        }
        return (ResultEntry) found.iterator().next();
    }

    /**
     * source is the module and payload the provider of its single dependency. That dependency is
     * fetched again on every call. A null result throws NullPointerException with the message
     * shown. Unlisted kinds fall to the default.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 5:
                return Objects.requireNonNull(((UseCaseModule) this.source).provideUseCase((UseCaseDependency) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 8:
                return Objects.requireNonNull(((ContextRepositoryFactory) this.source).createRepository((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 9:
                return Objects.requireNonNull(((DownloadsModule) this.source).createRemoteFileDataSource((MdmRequestRepository) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            case 15:
                return Objects.requireNonNull(((RouterModule) this.source).getRouter((Holder) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                return Objects.requireNonNull(((ZebraProvidersModule) this.source).createWifiNetworkProvider((Context) ((Provider) this.payload).get()), "Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Prints kind 3 highest degree first, with each coefficient as a power of the generator a
     * taken from logTable. A coefficient of 1 is printed only on the constant term.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                StringBuilder sb = new StringBuilder(degree() * 8);
                for (int degree = degree(); degree >= 0; degree--) {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            sb.append(" - ");
                            coefficient = -coefficient;
                        } else if (sb.length() > 0) {
                            sb.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            GaloisField galoisField = (GaloisField) this.source;
                            galoisField.getClass();
                            if (coefficient == 0) {
                                throw new IllegalArgumentException();
                            }
                            int logValue = galoisField.logTable[coefficient];
                            if (logValue == 0) {
                                sb.append('1');
                            } else if (logValue != 1) {
                                sb.append("a^");
                                sb.append(logValue);
                            } else {
                                sb.append('a');
                            }
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(degree);
                            }
                        }
                    }
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
