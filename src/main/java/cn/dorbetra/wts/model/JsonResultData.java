/*
 * Generic envelope pairing a Header with a body of any type T. Data makes it Serializable, but
 * serializing it only succeeds when the body's runtime type is serializable too.
 */
package cn.dorbetra.wts.model;

/**
 * header/body 形式的返回结果：header 含 sucess（"1" 成功 / "0" 失败）和 messageContent
 */
public class JsonResultData<T> extends Data {

    private Header header;
    private T body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public static class Header extends Data {

        /**
         * The flag is kept as a string, so callers compare text rather than test a boolean.
         */
        private String sucess;
        private String messageContent;

        public String getSucess() {
            return sucess;
        }

        public void setSucess(String sucess) {
            this.sucess = sucess;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }
    }
}
