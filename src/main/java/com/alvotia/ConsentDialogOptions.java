package com.alvotia;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alvotia.core.DeviceSupport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Object to encapsulate the options needed to request consent to multiple types via {@link
 * Alvotia#requestPrivacyConsent(ConsentDialogOptions)}
 */
@Keep
public class ConsentDialogOptions {
    private final Context context;
    private final String title;
    private final String message;
    private final String acceptText;
    private final String denyText;
    /**
     * This holds the set the builder held, with no copy. With consentTypes(Set) it is the caller's
     * own set, so later changes by the caller show through here.
     */
    private final Set<String> consentTypes;

    /**
     * Only build() calls this, after every field has been checked. A second constructor path would
     * skip that validation.
     */
    private ConsentDialogOptions(final Builder builder) {
        context = builder.context;
        title = builder.title;
        message = builder.message;
        acceptText = builder.acceptText;
        denyText = builder.denyText;
        consentTypes = builder.consentTypes;
    }

    /**
     * Returns the text that will be used in the accept option displayed in the dialog.
     *
     * @return the text that will be used in the accept option displayed in the dialog
     */
    public String getAcceptText() {
        return acceptText;
    }

    /**
     * Returns the set of types to be consented on the dialog.
     *
     * @return the set of types to be consented on the dialog.
     */
    public Set<String> getConsentTypes() {
        // Returns the stored set itself rather than a copy, so changes made through it affect
        // these options.
        return consentTypes;
    }

    /**
     * Returns the context given to the {@link Builder}.
     *
     * @return the context given to the {@link Builder}
     */
    public Context getContext() {
        return context;
    }

    /**
     * Returns the text that will be used in the deny option displayed in the dialog.
     *
     * @return the text that will be used in the deny option displayed in the dialog
     */
    public String getDenyText() {
        return denyText;
    }

    /**
     * Returns the text that will be used as the body of the dialog.
     *
     * @return the text that will be used as the body of the dialog
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the text that will be used as the title of the dialog.
     *
     * @return the text that will be used as the title of the dialog
     */
    public String getTitle() {
        return title;
    }

    /**
     * Creates the {@link ConsentDialogOptions} by defining all arguments necessary to call {@link
     * Alvotia#requestPrivacyConsent(ConsentDialogOptions)}
     */
    @Keep
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String acceptText;
        private String denyText;
        /**
         * This stays null until a consentTypes overload is called. build() rejects it while it is
         * null or empty.
         */
        private Set<String> consentTypes;

        /**
         * The context is not checked here or in build(), so a null context passes through to the
         * options.
         */
        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * Sets the text to be used in the accept option displayed in the dialog.
         *
         * @param acceptText text to be used in the accept option displayed in the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder acceptText(@NonNull final String acceptText) {
            this.acceptText = acceptText;
            return this;
        }

        /**
         * Builds this {@link Builder} into a {@link ConsentDialogOptions}
         *
         * @throws IllegalArgumentException if any of the params is null, an empty string or an
         *     empty set of consent types
         * @return a {@link ConsentDialogOptions} created out of this {@link Builder}
         */
        public ConsentDialogOptions build() {
            // The checks run in field order, so when several fields are missing only the first one
            // is reported.
            if (DeviceSupport.isBlank(title)) {
                throw new IllegalArgumentException("The field 'Title' can't be empty or null");
            }
            if (DeviceSupport.isBlank(message)) {
                throw new IllegalArgumentException("The field 'Message' can't be empty or null");
            }
            if (DeviceSupport.isBlank(acceptText)) {
                throw new IllegalArgumentException("The field 'Accept Text' can't be empty or null");
            }
            if (DeviceSupport.isBlank(denyText)) {
                throw new IllegalArgumentException("The field 'Deny Text' can't be empty or null");
            }
            // A set that holds only blank strings passes this check. Only a null or empty
            // collection is rejected.
            if (DeviceSupport.isEmptyCollection(consentTypes)) {
                throw new IllegalArgumentException(
                        "The field 'Consent Types' can't be empty or null");
            }
            return new ConsentDialogOptions(this);
        }

        /**
         * Sets types to be consented on the dialog.
         *
         * @param consentTypes types to be consented on the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder consentTypes(@NonNull final Set<String> consentTypes) {
            // Keeps a reference to the caller's set instead of copying it.
            this.consentTypes = consentTypes;
            return this;
        }

        /**
         * Sets types to be consented on the dialog.
         *
         * @param consentTypes types to be consented on the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder consentTypes(@NonNull String... consentTypes) {
            // Copying into a HashSet drops duplicate types, so passing "a", "a" stores one entry.
            // Passing no arguments gives an empty set, which build() then rejects.
            this.consentTypes = new HashSet<>(Arrays.asList(consentTypes));
            return this;
        }

        /**
         * Sets the text to be used in the deny option displayed in the dialog.
         *
         * @param denyText text to be used in the deny option displayed in the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder denyText(@NonNull final String denyText) {
            this.denyText = denyText;
            return this;
        }

        /**
         * Sets the text to be used as the body of the dialog.
         *
         * @param message the text to be used as the body of the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder message(@NonNull final String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the text to be used as the title of the dialog.
         *
         * @param title the text to be used as the title of the dialog
         * @return this {@link Builder} for chaining
         */
        public Builder title(final String title) {
            // Unlike the other setters, this one is not annotated @NonNull. A null title is still
            // rejected by build().
            this.title = title;
            return this;
        }
    }
}
