/*
 * Holds the status header that HttpResult pairs with a typed body: an integer result code, the
 * called method name, a message and a version number. Fields are matched by name, and primitives
 * read as 0 when missing.
 */
package com.zalbera.reader.model.bean;

public class Header
{

    /**
     * result : 40110
     * method : MobileService.User.Login
     * message : 密码错误
     * version : 3
     */

    private int result;
    private String method;
    private String message;
    private int version;

    /**
     * Which result codes mean success is not decided here; callers compare this value themselves.
     */
    public int getResult()
    {
        return result;
    }

    public String getMethod()
    {
        return method;
    }

    public String getMessage()
    {
        return message;
    }

    public int getVersion()
    {
        return version;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
}
