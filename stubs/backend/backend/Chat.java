// Part of the backend stand-in (see Backend): the endpoints of the chat host (chats, messages, rtc token, survey status, refund detail) and, later, the chat websocket relay. None served yet.
package backend;

class Chat implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
