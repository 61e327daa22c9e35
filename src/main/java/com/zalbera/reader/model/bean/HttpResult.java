package com.zalbera.reader.model.bean;

/**
 * body may be null even when a header is present, as in the sample below.
 */
public class HttpResult<T>
{

    /**
     * header : {"result":40110,"method":"MobileService.User.Login","message":"密码错误","version":3}
     * body : null
     */

    private Header header;
    private T body;

    public T getBody()
    {
        return body;
    }

    public Header getHeader()
    {
        return header;
    }

    public void setBody(T body)
    {
        this.body = body;
    }

    public void setHeader(Header header)
    {
        this.header = header;
    }
}
