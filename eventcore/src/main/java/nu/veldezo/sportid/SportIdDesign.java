package nu.veldezo.sportid;

/** The look of the SportId screens, from the theme's sportIdFlavor attribute (1: Material, otherwise Veldezo). */
public enum SportIdDesign {
    MATERIAL,
    VELDEZO
}
