package com.alvotia.core;

import androidx.annotation.NonNull;

public class TypedLabel {
    private final String id;
    private final String type;
    private final String label;

    private TypedLabel(TypedLabelBuilder builder) {
        id = builder.id;
        type = builder.type;
        label = builder.label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TypedLabel that = (TypedLabel) o;
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        return label != null ? label.equals(that.label) : that.label == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public String getId() {
        return id;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    public static class TypedLabelBuilder {
        private String label;
        private String id;
        private String type;

        public TypedLabelBuilder setType(String value) {
            type = value;
            return this;
        }

        public TypedLabelBuilder setLabel(String value) {
            label = value;
            return this;
        }

        public TypedLabel build() {
            return new TypedLabel(this);
        }

        public TypedLabelBuilder setId(String value) {
            id = value;
            return this;
        }
    }
}
