package com.alvotia.core;

import androidx.annotation.NonNull;

public class TokenRecord implements Component {
    private final String token;
    private final long timestamp;
    private final String source;
    private final Long expiry;
    private final Long deadline;
    private final Integer attempts;

    private TokenRecord(TokenRecordBuilder tokenRecordBuilder) {
        this.token = TokenRecord.TokenRecordBuilder.readToken(tokenRecordBuilder);
        this.timestamp = TokenRecord.TokenRecordBuilder.readTimestamp(tokenRecordBuilder);
        this.source = TokenRecord.TokenRecordBuilder.readSource(tokenRecordBuilder);
        this.expiry = TokenRecord.TokenRecordBuilder.readExpiry(tokenRecordBuilder);
        this.deadline = TokenRecord.TokenRecordBuilder.readDeadline(tokenRecordBuilder);
        this.attempts = TokenRecord.TokenRecordBuilder.readAttempts(tokenRecordBuilder);
    }

        public Integer getAttempts() {
            return attempts;
        }

        public String getToken() {
            return token;
        }

        public Long getDeadline() {
            return deadline;
        }

        public String getSource() {
            return source;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            TokenRecord that = (TokenRecord) o;

            if (timestamp != that.timestamp)
                return false;
            if (token != null ? !token.equals(that.token) : that.token != null)
                return false;
            if (source != null ? !source.equals(that.source) : that.source != null)
                return false;
            if (expiry != null ? !expiry.equals(that.expiry) : that.expiry != null)
                return false;
            if (deadline != null ? !deadline.equals(that.deadline) : that.deadline != null)
                return false;
            return attempts != null ? attempts.equals(that.attempts) : that.attempts == null;
        }

        @Override
        public int hashCode() {
            int result = token != null ? token.hashCode() : 0;
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            result = 31 * result + (source != null ? source.hashCode() : 0);
            result = 31 * result + (expiry != null ? expiry.hashCode() : 0);
            result = 31 * result + (deadline != null ? deadline.hashCode() : 0);
            result = 31 * result + (attempts != null ? attempts.hashCode() : 0);
            return result;
        }

        public Long getExpiry() {
            return expiry;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString();
        }

    public static class TokenRecordBuilder {
        private Long expiry;
        private Long deadline;

        private String token;

        private long timestamp;

        private Integer attempts;

        private String source;

        public static String readSource(TokenRecordBuilder tr) {
            return tr.source;
        }

        public static String readToken(TokenRecordBuilder tr) {
            return tr.token;
        }

        public static Long readExpiry(TokenRecordBuilder tr) {
            return tr.expiry;
        }

        public static Integer readAttempts(TokenRecordBuilder tr) {
            return tr.attempts;
        }

        public static long readTimestamp(TokenRecordBuilder tr) {
            return tr.timestamp;
        }

        public static Long readDeadline(TokenRecordBuilder tr) {
            return tr.deadline;
        }

        public TokenRecordBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TokenRecordBuilder setAttempts(Integer attempts) {
            this.attempts = attempts;
            return this;
        }

        public TokenRecord.TokenRecordBuilder setExpiry(Long expiry) {
            this.expiry = expiry;
            return this;
        }

        public TokenRecord.TokenRecordBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public TokenRecord build() {
            return new TokenRecord(this);
        }

        public TokenRecord.TokenRecordBuilder setDeadline(Long deadline) {
            this.deadline = deadline;
            return this;
        }

        public TokenRecord.TokenRecordBuilder setSource(String source) {
            this.source = source;
            return this;
        }
    }
}
