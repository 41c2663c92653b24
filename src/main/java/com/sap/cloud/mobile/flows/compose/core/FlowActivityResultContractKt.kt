package com.sap.cloud.mobile.flows.compose.core
