/*
 * Keeps composable content blocks as fields of one object, so each block is created once and
 * reused. Most of them show an ObjectCard fed with a fixed data set, and three of them draw
 * nothing.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardFullHeaderOnly
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardMinimum
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardNoActionButtons
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardNoContentDesc
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardOneLineHeaderOnly
import com.sap.cloud.mobile.fiori.compose.card.util.objectCardSimpleHeaderOnly

object ComposableSingletonsObjectCardKt {
  internal val lambda_1: @Composable () -> kotlin.Unit = { }


  /**
   * generateObjectCardData runs inside remember, so it is called only on the first composition at
   * this spot, and its result is reused on recomposition.
   */
  internal val lambda_2: @Composable () -> kotlin.Unit = {
      val data = remember { generateObjectCardData() }
      ObjectCard(data = data)
  }


  /**
   * Lambdas 3 to 8 share one shape and differ only in which prebuilt card data set they remember
   * and pass to ObjectCard.
   */
  internal val lambda_3: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardNoContentDesc }
      ObjectCard(data = data)
  }


  internal val lambda_4: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardNoActionButtons }
      ObjectCard(data = data)
  }


  internal val lambda_5: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardFullHeaderOnly }
      ObjectCard(data = data)
  }


  internal val lambda_6: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardSimpleHeaderOnly }
      ObjectCard(data = data)
  }


  internal val lambda_7: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardOneLineHeaderOnly }
      ObjectCard(data = data)
  }


  internal val lambda_8: @Composable () -> kotlin.Unit = {
      val data = remember { objectCardMinimum }
      ObjectCard(data = data)
  }


  /**
   * Like lambda_1, this block is empty, so invoking it emits no UI.
   */
  internal val lambda_9: @Composable () -> kotlin.Unit = { }


  internal val lambda_10: @Composable () -> kotlin.Unit = { }

}
