package com.alvotia.core;

public final class HttpRequestSpec
{
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    private static final int TYPE_PUT = 2;
    private static final int TYPE_DELETE = 3;
    private final int method;
    private String url;
    private UrlBuilder urlBuilder;
    
    public HttpRequestSpec(final int method, final String url)
    {
        this.method = method;
        this.url = url;
    }
    
    private UrlBuilder getOrCreateUrlBuilder()
    {
        if (this.urlBuilder == null)
            this.urlBuilder = new UrlBuilder(this.url);
        return this.urlBuilder;
    }
    
    public static HttpRequestSpec create(final String s)
    {
        return new HttpRequestSpec(TYPE_POST, s);
    }
    
    public HttpRequestSpec finishUrl()
    {
        this.url = this.getOrCreateUrlBuilder().toString();
        return this;
    }
    
    public String getUrl()
    {
        return this.url;
    }
    
    public String getMethodName()
    {
        final int method = this.method;
        if (method == TYPE_POST)
            return "POST";
        if (method == TYPE_PUT)
            return "PUT";
        if (method == TYPE_DELETE)
            return "DELETE";
        return "GET";
    }
}
