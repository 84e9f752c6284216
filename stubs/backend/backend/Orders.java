// Part of the backend stand-in (see Backend): the endpoints of the order host (coupons, gifts, orders and payments: an order is created and payment parameters returned; nothing becomes paid). None served yet.
package backend;

class Orders implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
