package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum listing the various sub card types for CardBody.
 * The order of the enum determines the rendering order of elements in MobileCardBody.
 */
enum class MobileCardBodyElementType {
    /**
     * Add new types where they should render; moving one also moves it in the card body.
     */
    Spacer,
    Divider,
    CardCell,
    DataTable,
    KeyValue,
    Description,
    Label,
    Header,
    AvatarRow,
    Media,
    NumericKpi,
    ProgressKpi,
    ExtraSpacing,
    Calendar,
    CustomComposable,
    Assistant
}
