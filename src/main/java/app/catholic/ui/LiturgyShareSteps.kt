package app.catholic.ui

// The liturgy view's screenshot steps: its date row (viewGroup2) goes before the picture and comes back after.
internal typealias LiturgyShareSuccess = HideActionContainerLambda
internal typealias LiturgyShareFailure = ShowActionContainerLambda
