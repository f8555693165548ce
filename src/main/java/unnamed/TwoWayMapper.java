package unnamed;

/**
 * mapTo converts INPUT to OUTPUT, and mapFrom converts it back.
 */
public interface TwoWayMapper <INPUT, OUTPUT> {
    INPUT mapFrom(OUTPUT o);
    OUTPUT mapTo(INPUT i);
}
