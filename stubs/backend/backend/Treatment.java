// Part of the backend stand-in (see Backend): the endpoints of the treatment host (doctors, studios, departments, archives, patient info, visit sheets, prescriptions) and the prescription and survey hosts. None served yet.
package backend;

class Treatment implements Backend.Area {

    @Override
    public void register(Backend b) {
    }
}
