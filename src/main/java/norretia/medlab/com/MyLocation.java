package norretia.medlab.com;

/**
 * Used only as a type (an unused field of splashscreenforparents).
 */
public class MyLocation {
}
